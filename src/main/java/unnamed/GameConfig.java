/*
 * Reads the encrypted config resource once during construction, trying /res/config.enc and then
 * /config.enc, and stores its id and version tags. Every <font> block in it becomes an ImageSource
 * kept under its name: a SpriteSheet when the type is HEX in any letter case, otherwise an
 * IndexSheetSource. getEntry looks these sources up by that name.
 */
package unnamed;

import java.util.Hashtable;

public final class GameConfig {

	private String baseUrl;
	private String locale;
	private String gameId;
	private String jbfVersion;
	private String coreVersion;
	private String gameVersion;

	private Hashtable entries = new Hashtable();

	public GameConfig(String baseUrl, String locale) {
		this.baseUrl = baseUrl;
		this.locale = locale;
		this.loadConfig();
	}

	private void loadConfig() {
		String config = null;
		try {
			config = ResourceUtil.readEncryptedResource("/res/config.enc");
		} catch (Exception ex) {
			try {
				config = ResourceUtil.readEncryptedResource("/config.enc");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gameId = TagParser.getTagValue(config, "game_id");
		TagParser.getTagValue(config, "resolution");
		jbfVersion = TagParser.getTagValue(config, "jbf_version");
		coreVersion = TagParser.getTagValue(config, "core_version");
		gameVersion = TagParser.getTagValue(config, "game_version");

		// Each pass cuts out the first <font>...</font> block, reads its tags, then drops
		// everything up to the end of that closing tag, so the loop ends once no closing tag is
		// left. A later block with the same name replaces the earlier one in the table.
		String r = config;
		while (r.indexOf("</font>") != -1) {

			final String m = r.substring(r.indexOf("<font>"), r
					.indexOf("</font>") + "</font>".length());

			final String name = TagParser.getTagValue(m, "name");
			final String type = TagParser.getTagValue(m, "type");
			final String png = TagParser.getTagValue(m, "png_file");
			final String idx = TagParser.getTagValue(m, "index_file");


			if (type.equalsIgnoreCase("HEX"))
				this.entries.put(name, new SpriteSheet(png, idx));
			else
				this.entries.put(name, new IndexSheetSource(png, idx));

			r = r.substring(r.indexOf("</font>")
					+ "</font>".length());
		}

	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getLocale() {
		return locale;
	}

	public String getGameId() {
		return gameId;
	}

	public String getCoreVersion() {
		return coreVersion;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public String getJbfVersion() {
		return jbfVersion;
	}

	public ImageSource getEntry(String name) {
		ImageSource source = (ImageSource) entries.get(name);
		// An unknown name falls back to whichever entry the Hashtable enumerates first, which need
		// not be the first block read.
		if (source == null)
			source = (ImageSource) entries.elements().nextElement();
		return source;
	}

}
