// Stand-in for the Accessories API: the accessory slots of an entity.
package io.wispforest.accessories.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class AccessoriesCapability {
    private static final Map<class_1309, AccessoriesCapability> BY_ENTITY = new HashMap<>();
    private final List<class_1799> equipped = new ArrayList<>();

    /**
     * Never null here, unlike the Accessories API, which may return null for unsupported entities.
     */
    public static AccessoriesCapability get(class_1309 entity) { return BY_ENTITY.computeIfAbsent(entity, e -> new AccessoriesCapability()); }

    public static void equip(class_1309 entity, class_1799 stack) { get(entity).equipped.add(stack); }

    public boolean isEquipped(class_1792 item) { return equipped.stream().anyMatch(s -> s.method_31574(item)); }
}
