// Stand-in for FML's FMLEnvironment: the stand-in game is a client (it has an integrated server).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() { }
}
