/*
 * Returns a fixed loader target string, always "forge", with no runtime detection.
 */
package architectury_inject_aiadmincompanion_common_be7dbca4e8164a0eb74846530f570efc_4a860aed4b32dd1aba83bee2d076a70e81eab7f031b03c2b545af804bdc292ddAIAdminCompanion200devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
