// Stand-in for the Curios API: the curio slots of each entity and the helper the mod looks items up with.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class CuriosApi {
    private static final Map<class_1309, List<class_1799>> EQUIPPED = new HashMap<>();
    private static final CuriosHelper HELPER = new CuriosHelper();

    private CuriosApi() { }

    public static CuriosHelper getCuriosHelper() { return HELPER; }

    public static void equip(class_1309 entity, class_1799 stack) { EQUIPPED.computeIfAbsent(entity, e -> new ArrayList<>()).add(stack); }

    public static final class CuriosHelper {
        public Optional<class_1799> findFirstCurio(class_1309 entity, class_1792 item) {
            return EQUIPPED.getOrDefault(entity, List.of()).stream().filter(s -> s.method_31574(item)).findFirst();
        }
    }
}
