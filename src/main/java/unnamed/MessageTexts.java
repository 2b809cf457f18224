package unnamed;

/**
 * The texts Scene shows for the version check states.
 */
public final class MessageTexts
{
    public static String checkStart = "Checking for a new version...";
    public static String checkSuccessA = "You have the latest version";
    public static String checkSuccessY = "A new version is available";
    public static String checkSuccessN = "No new version was found";
    public static String checkError = "The check could not connect";
}
