/*
 * Checks that LevelLoader.loadLevel returns null for a level name with no resource or for a
 * malformed file, and a Level for a well-formed one. The xml helper makes any XML resource read as
 * a given string, so each case needs no resource file.
 */
package levels;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import java.io.StringReader;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import talnetia.cylerio.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LevelLoaderTest {
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /** A context whose xml resources all read as text. */
    private static Context xml(String text) {
        // The overriding Resources is built from the real app's assets, display metrics and
        // configuration, so only getXml differs from the real resources.
        Context app = RuntimeEnvironment.getApplication();
        Resources real = app.getResources();
        Resources res = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            // Ignores id: every XML lookup through this context parses the same text, with a fresh
            // parser on each call.
            @Override public XmlResourceParser getXml(int id) {
                XmlPullParser parser = Xml.newPullParser();
                try {
                    parser.setInput(new StringReader(text));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // The parser is wrapped in a dynamic proxy that answers close with null and
                // forwards every other call to the same-named XmlPullParser method with the same
                // parameter types. Only close and the methods XmlPullParser declares can be
                // answered.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] { XmlResourceParser.class }, (proxy, m, args) -> m.getName().equals("close") ? null
                                : XmlPullParser.class.getMethod(m.getName(), m.getParameterTypes()).invoke(parser, args));
            }
        };
        // The wrapper hands out the overriding Resources and passes everything else to the real
        // application.
        return new ContextWrapper(app) {
            @Override public Resources getResources() { return res; }
        };
    }

    @Test
    public void unknownOrBadFileLoadsAsNull() {
        assertNull(LevelLoader.loadLevel("level_0", RuntimeEnvironment.getApplication()));
        // A one-by-one grid with one word on cell 0,0; the word's text "я" comes back upper-cased.
        Level good = LevelLoader.loadLevel("level_x", xml("<level><data w=\"1\" h=\"1\"/><word value=\"я\"><p x=\"0\" y=\"0\"/></word></level>"));
        assertEquals("Я", good.words.get(0).text);
        // The same grid with a p element outside any word element loads as null.
        assertNull(LevelLoader.loadLevel("level_x", xml("<level><data w=\"1\" h=\"1\"/><p x=\"0\" y=\"0\"/></level>")));
    }
}
