/*
 * Builds a map from attribute values in an XML string, pairing a value that names a requested tag
 * with the values of other attributes on the same element. For each start tag, for each requested
 * name, the element's attributes are walked. Once one attribute's value equals the name ignoring
 * case, that value becomes the key, and each later attribute's value is stored under it. Parse and
 * I/O errors are logged, and whatever was collected is returned.
 */
package com.ralsato.ui.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import timber.log.Timber;

public class XmlParseUtils {

    private static final String TAG = XmlParseUtils.class.getSimpleName();

    public static Map<String, String> parseXML(String xml, String... providedTags) {
        Map<String, String> result = new HashMap<>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // With namespace processing off, prefixed names such as "a:b" are reported as written.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    // Attributes are read on START_TAG events, where the pull parser reports
                    // the attributes of the element.
                    case XmlPullParser.START_TAG: {
                        if (parser.getAttributeCount() > 0) {
                            // This map is keyed by attribute name, so the walk below follows
                            // HashMap order, not the order in the document.
                            Map<String, String> attributesMap = new HashMap<>(parser.getAttributeCount());
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                attributesMap.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            // With no provided tags, nothing is stored and the map stays empty.
                            for (String element : providedTags) {
                                // The key resets for every requested name, so a match never
                                // carries over to another name or element.
                                String key = "";
                                // Example: for <item name="Color" value="red"/> and the tag
                                // "color", "Color" -> "red" is stored only if the name entry is
                                // iterated before the value entry. After a match, each further
                                // entry overwrites that key, so the last one wins.
                                for (Map.Entry<String, String> entry : attributesMap.entrySet()) {
                                    if (entry.getValue().compareToIgnoreCase(element) == 0) {
                                        key = entry.getValue();
                                    } else if (!TextUtils.isEmpty(key)) {
                                        result.put(key, entry.getValue());
                                    }
                                }
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
                // Advances to the next event; the loop ends at END_DOCUMENT.
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {

            Timber.tag(TAG).e("parseXML error: %s", e.getMessage());
        }
        return result;
    }

}
