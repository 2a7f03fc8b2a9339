// Stand-in game: an integrated server and one client in one process, as single-player runs them. It carries
// payloads and menu openings between them as bytes, runs their task queues and the game tick, and prints
// what the game shows as tagged lines.
package standin;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public final class Game {
    private static Game current;

    public final Path runDir;
    public final java.util.Set<String> mods = new java.util.HashSet<>(java.util.Set.of("curios", "accessories"));
    public final MinecraftServer server;
    public final class_310 client = new class_310();
    public class_3222 local;
    private final PrintStream out;
    /**
     * The clock starts at 1000 and moves only by 50 per tick and by the amount passed to drawHud,
     * while the game's millisecond timer follows the system clock.
     */
    private long millis = 1000L;
    private boolean shiftDown;

    /** Payload codecs by payload id, client-to-server and server-to-client. */
    public final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> serverboundCodecs = new HashMap<>();
    public final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> clientboundCodecs = new HashMap<>();
    public final Map<class_2960, BiConsumer<class_8710, class_3222>> serverReceivers = new HashMap<>();
    public final Map<class_2960, Consumer<class_8710>> clientReceivers = new HashMap<>();
    public final Map<class_3917<?>, ScreenFactory> screenFactories = new HashMap<>();
    public final List<Consumer<class_310>> clientTickListeners = new ArrayList<>();
    public final List<BiConsumer<class_332, class_9779>> hudListeners = new ArrayList<>();

    public interface ScreenFactory {
        class_437 create(class_1703 menu, class_1661 inventory, class_2561 title);
    }

    public Game(Path runDir, PrintStream out) {
        current = this;
        this.runDir = runDir;
        this.out = out;
        this.server = new MinecraftServer(runDir.resolve("world"));
    }

    public static Game current() { return current; }
    public static class_310 client() { return current.client; }
    public static long millis() { return current == null ? 0L : current.millis; }
    public static boolean shiftDown() { return current.shiftDown; }

    public static void print(String tag, String text) {
        current.out.println("[" + tag + "] " + text);
    }

    /** Names the receiver of a message unless it is the local player. */
    public static String prefix(class_1657 player) {
        return player == current.local || player == current.client.field_1724 ? "" : "(" + player.method_7334().getName() + ") ";
    }

    public Path configDir() { return runDir.resolve("config"); }

    /** A player joins the server; the first one, Dev, is the local operator the client plays. */
    public class_3222 join(String name, int permissionLevel) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, new GameProfile(id, name), permissionLevel);
        server.players.add(player);
        if (local == null) {
            local = player;
            client.connect(new class_1657(new class_1937(true), new GameProfile(id, name)));
        }
        print("log", name + " joined the game");
        return player;
    }

    // ---- connection ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_8710 transfer(Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9139 codec = codecs.get(id);
        if (codec == null) throw new IllegalStateException("Unregistered payload type " + id);
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        return (class_8710) codec.decode(new class_9129(Unpooled.wrappedBuffer(ByteBufUtil.getBytes(buf))));
    }

    public static void sendToServer(class_8710 payload) {
        class_8710 received = transfer(current.serverboundCodecs, payload);
        current.server.execute(() -> current.serverReceivers.get(received.method_56479().id()).accept(received, current.local));
    }

    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        class_8710 received = transfer(current.clientboundCodecs, payload);
        // Payloads for any player but the local one are encoded and decoded, then dropped, where
        // the game would send them over that player's connection.
        if (player != current.local) return;
        current.client.execute(() -> current.clientReceivers.get(received.method_56479().id()).accept(received));
    }

    // ---- menus ----

    public static void openMenu(class_3222 player, class_3908 provider, Consumer<class_2540> extraData) {
        if (player.field_7512 != player.field_7498) closeServerMenu(player, true);
        int id = player.containerCounter = player.containerCounter % 100 + 1;
        class_1703 menu = provider.createMenu(id, player.method_31548(), player);
        if (menu == null) return;
        class_2540 buf = new class_2540(Unpooled.buffer());
        extraData.accept(buf);
        byte[] bytes = ByteBufUtil.getBytes(buf);
        class_2561 title = provider.method_5476();
        player.field_7512 = menu;
        menu.synchronizer = m -> syncMenu(player, m);
        if (player == current.local) current.client.execute(() -> current.openClientMenu(menu.getType(), id, title, bytes));
        menu.method_7623();
    }

    private void openClientMenu(class_3917<?> type, int id, class_2561 title, byte[] bytes) {
        class_1657 player = client.field_1724;
        class_1703 menu = type.create(id, player.method_31548(), new class_2540(Unpooled.wrappedBuffer(bytes)));
        player.field_7512 = menu;
        client.method_1507(screenFactories.get(type).create(menu, player.method_31548(), title));
    }

    /** Closes the server menu (the cursor stack goes back to the inventory) and, if asked, the client's screen. */
    public static void closeServerMenu(class_3222 player, boolean closeClientScreen) {
        class_1703 menu = player.field_7512;
        if (menu == player.field_7498) return;
        if (!menu.getCarried().method_7960()) {
            class_1799 carried = menu.getCarried();
            menu.setCarried(class_1799.field_8037);
            if (!player.method_31548().method_7394(carried)) player.method_7328(carried, false);
        }
        player.field_7512 = player.field_7498;
        if (closeClientScreen && player == current.local) {
            current.client.execute(() -> {
                current.client.field_1724.field_7512 = current.client.field_1724.field_7498;
                current.client.method_1507(null);
            });
        }
    }

    /** The client closes its screen: the server closes the menu too. */
    public static void closeClientMenu() {
        class_1657 player = current.client.field_1724;
        player.field_7512 = player.field_7498;
        current.server.execute(() -> closeServerMenu(current.local, false));
    }

    /** broadcastChanges: every slot and the cursor of the server menu are copied into the client's menu. */
    public static void syncMenu(class_3222 player, class_1703 menu) {
        // Menu contents reach only the local player's client; other players' menus are never
        // synced, where the game sends their slot changes over the network.
        if (player != current.local) return;
        List<class_1799> items = new ArrayList<>();
        for (class_1735 slot : menu.field_7761) items.add(slot.method_7677().method_7972());
        class_1799 carried = menu.getCarried().method_7972();
        current.client.execute(() -> {
            class_1703 clientMenu = current.client.field_1724.field_7512;
            if (clientMenu.field_7763 != menu.field_7763 || clientMenu.field_7761.size() != items.size()) return;
            for (int i = 0; i < items.size(); i++) clientMenu.field_7761.get(i).method_7673(items.get(i));
            clientMenu.setCarried(carried);
        });
    }

    public static void clickSlot(int containerId, int slot, int button, boolean quickMove) {
        current.server.execute(() -> {
            class_3222 player = current.local;
            if (player.field_7512.field_7763 != containerId) return;
            player.field_7512.clicked(slot, button, quickMove, player);
            player.field_7512.method_7623();
        });
    }

    public static void clickButton(int containerId, int buttonId) {
        current.server.execute(() -> {
            class_3222 player = current.local;
            if (player.field_7512.field_7763 != containerId) return;
            if (player.field_7512.method_7604(player, buttonId)) player.field_7512.method_7623();
        });
    }

    // ---- player actions ----

    /** Uses the held item on the client, then on the server; each side keeps the stack its use returns. */
    public void useItem() {
        use(client.field_1724);
        server.execute(() -> {
            use(local);
            local.field_7512.method_7623();
        });
    }

    private static void use(class_1657 player) {
        class_1799 held = player.method_5998(class_1268.field_5808);
        if (held.method_7960()) return;
        player.setItemInHand(class_1268.field_5808, held.method_7909().method_7836(player.method_37908(), player, class_1268.field_5808).object());
    }

    public void click(double x, double y, int button, boolean shift) {
        client.field_1729.moveTo(x * 2, y * 2);
        // Shift counts as held only while this click is handled, while the game reads the real
        // keyboard state whenever a screen asks.
        shiftDown = shift;
        if (client.field_1755 != null) client.field_1755.method_25402(x, y, button);
        shiftDown = false;
    }

    public void pressKey(int keyCode) {
        for (class_304 key : client.keyMappings) if (key.keyCode == keyCode) key.click();
    }

    public List<String> drawScreen() {
        class_332 graphics = new class_332(class_310.GUI_WIDTH, class_310.GUI_HEIGHT);
        client.field_1755.method_25394(graphics, (int) (client.field_1729.method_1603() / 2), (int) (client.field_1729.method_1604() / 2), 0f);
        return graphics.lines;
    }

    public List<String> drawHud(long ms) {
        millis += ms;
        class_332 graphics = new class_332(class_310.GUI_WIDTH, class_310.GUI_HEIGHT);
        // The partial tick handed to HUD listeners is 0 for any argument, while the game passes
        // the fraction of the current tick that has elapsed.
        hudListeners.forEach(l -> l.accept(graphics, running -> 0f));
        return graphics.lines;
    }

    // ---- time ----

    /** Runs queued server and client tasks until none are left. */
    public void runTasks() {
        // Both queues run on the calling thread, with any queued server task before any client
        // one, while in the game the integrated server and the client each run on their own
        // thread.
        while (true) {
            Runnable task = server.tasks.poll();
            if (task == null) task = client.tasks.poll();
            if (task == null) return;
            task.run();
        }
    }

    /** One game tick: menus that are no longer valid close, the rest are synced; then the client's tick listeners run. */
    public void tick() {
        for (class_3222 player : List.copyOf(server.players)) {
            class_1703 menu = player.field_7512;
            if (!menu.method_7597(player) && player.field_7512 == menu) closeServerMenu(player, true);
            player.field_7512.method_7623();
        }
        runTasks();
        clientTickListeners.forEach(l -> l.accept(client));
        runTasks();
        millis += 50;
    }

    public void stop() {
        server.save();
        print("log", "Saved the world");
    }
}
