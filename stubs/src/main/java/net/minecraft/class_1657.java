// Stand-in for Minecraft's Player: level, profile, inventory, menus, sneaking, and messages (printed by the stand-in game).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import standin.Game;

public class class_1657 extends class_1309 {
    private final class_1937 level;
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    public boolean sneaking;
    /** Stacks thrown on the ground. */
    public final List<class_1799> dropped = new ArrayList<>();

    public class_1657(class_1937 level, GameProfile profile) {
        this.level = level;
        this.profile = profile;
    }

    public class_1937 method_37908() { return level; }
    public boolean method_5715() { return sneaking; }
    public class_1661 method_31548() { return inventory; }
    public GameProfile method_7334() { return profile; }
    public java.util.UUID method_5667() { return profile.getId(); }
    public class_2561 method_5476() { return class_2561.method_43470(profile.getName()); }

    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.field_7545 : class_1661.OFFHAND);
    }

    public void setItemInHand(class_1268 hand, class_1799 stack) {
        inventory.method_5447(hand == class_1268.field_5808 ? inventory.field_7545 : class_1661.OFFHAND, stack);
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        Game.print(actionBar ? "actionbar" : "chat", Game.prefix(this) + message.getString());
    }

    /**
     * Unlike the game, which creates an item entity for the stack, this keeps a copy in dropped,
     * prints it and sets the stack's count to 0.
     */
    public void method_7328(class_1799 stack, boolean randomly) {
        if (stack.method_7960()) return;
        dropped.add(stack.method_7972());
        Game.print("inv", Game.prefix(this) + "dropped " + stack.getCount() + " " + stack.method_7964().getString());
        stack.setCount(0);
    }
}
