/*
 * Background thread that submits a score record and fetches the top list. It joins config and
 * settings values with colons, encrypts the result with XteaCipher and sends it as the en
 * parameter to submit_en.jsp on each server in turn until one returns a body. The reply is split
 * on '@', and each piece is stored in settings as score:top1, score:top2 and so on. The outcome is
 * reported to the listener Scene as top:success or top:error.
 */
package unnamed;

import com.jarbull.jbf.GameApp;

public final class ScoreSubmitter extends Thread {

    public static String nickname = "";
    public static String lastLabel = "Last";
    public static String topLabel = "Top";
    public static String errorMessage = "The score server;could not be reached";
    public static String gameId = "3";
    private final Scene listener;
    private static String[] serverUrls = {
        "http://203.0.113.1/",
        "http://203.0.113.2/",
        "http://203.0.113.3/"
    };

    public ScoreSubmitter(Scene listener) {
        this.listener = listener;
    }

    // Encrypts the record and joins the resulting bytes with colons
    private static String encodeScore(String score) {
        // A null or empty record is replaced with NA, so something is always encrypted.
        if (score == null || score.equals("")) {
            score = "NA";
        }
        String keyString = "PLACEHOLDER_KEY1";
        XteaCipher cipher = new XteaCipher(keyString.getBytes());
        byte[] crypted = cipher.encrypt(score.getBytes());
        StringBuffer r = new StringBuffer();
        // Each byte is written as a signed decimal, so the bytes {-5, 12} become "-5:12".
        for (int i = 0; i < crypted.length; i++) {
            r.append(crypted[i]);
            if (i != crypted.length - 1) {
                r.append(":");
            }
        }
        return r.toString();
    }

    public void run() {
        GameConfig conf = GameApp.getInstance().getConfig();
        String top300 = null;
        // A configured base URL (the score server on this machine) replaces the fixed list
        if (conf.getBaseUrl() != null) {
            // This replaces the static array itself, so later submitters also use only the
            // configured URL.
            serverUrls = new String[] { conf.getBaseUrl() };
        }

        // Try each server until one answers
        for (int i = 0; i < serverUrls.length; i++) {
            // String concatenation turns a missing settings value into the text null inside the
            // record.
            String fullMessage = conf.getGameId() + ":" + gameId + ":" + GameApp.getInstance().settings.get("score:myname") + ":" + GameApp.getInstance().settings.get("score:mytop") + ":" + conf.getCoreVersion() + ":" + conf.getLocale() + ":" + conf.getBaseUrl() + ":" + conf.getGameVersion() + ":" + conf.getJbfVersion();
            final String serverUrl = new StringBuffer(serverUrls[i]).append("submit_en.jsp?en=").append(encodeScore(fullMessage)).toString();
            try {
                // If the fetch throws, or its result is null so that trim throws, top300 stays
                // null and the loop moves on to the next server.
                top300 = ResourceUtil.fetchUrl(serverUrl).trim();
            } catch (Exception e) {
            }
            if (top300 != null) {
                break;
            }
        }
        // Reached only when every server failed.
        if (top300 == null) {
            listener.dispatch("top:error");
            return;
        }
        // The pieces are stored in order, so the first becomes score:top1, the second score:top2,
        // and so on.
        String tmp[] = ResourceUtil.split(top300, '@');
        try {
            int length = tmp.length;
            for (int i = 0; i < length; i++) {
                GameApp.getInstance().settings.put("score:top" + (i + 1), tmp[i]);
            }
            listener.dispatch("top:success");
        } catch (Exception ex) {
            listener.dispatch("top:error");
            ex.printStackTrace();
        }
    }
}
