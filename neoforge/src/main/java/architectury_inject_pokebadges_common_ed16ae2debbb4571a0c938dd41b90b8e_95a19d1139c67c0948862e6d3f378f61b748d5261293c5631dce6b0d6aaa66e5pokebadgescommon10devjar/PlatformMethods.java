/*
 * Reports the current platform target as the fixed string "neoforge", with no state or checks.
 */
package architectury_inject_pokebadges_common_ed16ae2debbb4571a0c938dd41b90b8e_95a19d1139c67c0948862e6d3f378f61b748d5261293c5631dce6b0d6aaa66e5pokebadgescommon10devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
