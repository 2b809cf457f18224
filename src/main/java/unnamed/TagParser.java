/*
 * Pulls the text between the first <tag> and the first </tag> of a string, with no real XML
 * parsing. When either marker is missing, the String form returns an empty string and the int form
 * returns 0.
 */
package unnamed;

public final class TagParser {

    public static String getTagValue(String xmlMessage, String tag) {
        // Only the exact form <tag> matches, so an opening tag with attributes is not found; for
        // "<a>7</a>" and tag a the result is "7".
        if (xmlMessage.indexOf("<" + tag + ">") != -1 && xmlMessage.indexOf("</" + tag + ">") != -1) {
            return xmlMessage.substring(
                    xmlMessage.indexOf("<" + tag + ">") + ("<" + tag + ">").length(),
                    xmlMessage.indexOf("</" + tag + ">"));
        }
        return "";
    }

    public static int getTagIntValue(String xmlMessage, String tag) {
        if (xmlMessage.indexOf("<" + tag + ">") != -1 && xmlMessage.indexOf("</" + tag + ">") != -1) {
            String ret = xmlMessage.substring(
                    xmlMessage.indexOf("<" + tag + ">") + ("<" + tag + ">").length(),
                    xmlMessage.indexOf("</" + tag + ">"));
            try {
                // A value that is not a plain integer, such as "7x" or " 7", gives 0, which cannot
                // be told apart from a real 0.
                return Integer.parseInt(ret);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }
}
