/*
 * Builds a Level from an XML resource looked up by name in the app's package, walking the
 * pull-parser events once from start to end. A data tag sets the grid size. Each word tag appends
 * a new Word that becomes the current one, and each following p tag adds a Point to that current
 * Word. Any exception during lookup or parsing is printed and makes the whole result null.
 */
package levels;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class LevelLoader {

	/**
	 * Missing or empty attributes fall back to def; other non-numeric text throws
	 * NumberFormatException, which loadLevel's catch turns into a null level.
	 */
	private static int parseIntOrDefault(String value, int def) {
		if (value==null || value.isEmpty()) {
			return def;
		}
		return Integer.parseInt(value);
	}

	public static Level loadLevel(String levelName, Context context) {
		try {
			// getIdentifier yields 0 for an unknown name, so getXml then throws and the method
			// returns null.
			int resId = context.getResources().getIdentifier(levelName, "xml", context.getPackageName());

			Level level = new Level();
			XmlResourceParser xrp = context.getResources().getXml(resId);
			String currentTag = null;
			Word currentWord = null;
			int eventType = xrp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlResourceParser.START_TAG) {
					currentTag = xrp.getName();
					if (xrp.getName().equals("data")) {
						level.width = parseIntOrDefault(xrp.getAttributeValue(null, "w"), 0);
						level.height = parseIntOrDefault(xrp.getAttributeValue(null, "h"), 0);
					} else if (xrp.getName().equals("word")) {
						currentWord = new Word();
						currentWord.text = xrp.getAttributeValue(null, "value").toUpperCase();
						level.words.add(currentWord);
					} else if (xrp.getName().equals("p")) {
						Point currentPoint = new Point();
						currentPoint.x = parseIntOrDefault(xrp.getAttributeValue(null, "x"), 0);
						currentPoint.y = parseIntOrDefault(xrp.getAttributeValue(null, "y"), 0);
						currentWord.cells.add(currentPoint);
					}
				} else if (eventType == XmlResourceParser.END_TAG && currentTag != null) {
					if (currentTag.equals("word")) {
						currentWord = null;
					}
					currentTag = null;
				}
				eventType = xrp.next();
			}
			xrp.close();
			return level;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
