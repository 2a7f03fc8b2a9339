/*
 * Returns the fixed platform name "fabric" from getCurrentTarget.
 */
package architectury_inject_pokebadges_common_ed16ae2debbb4571a0c938dd41b90b8e_190b4b11792fa2063462313c8fc9fc5342853678aee5d26cd98e9448f2b5b25epokebadgescommon161devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "fabric";
    }
}
