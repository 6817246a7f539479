/*
 * Static string helpers, mostly appending pieces to a StringBuilder and returning its full
 * contents, plus a linear range mapping and a bulk map insert.
 */
package app.util.text;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /** formula: (value - fromLow) * toLow + fromHigh */
    public static float mapRange(float value, float fromLow, float toLow, float fromHigh) {
        // Example: mapRange(5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
        return (value - fromLow) * toLow + fromHigh;
    }

    public static String appendViewText(RecyclerView lib, StringBuilder builder) {
        builder
                .append(lib.toString());
        // Returns everything in the builder, not just the appended view text.
        return builder.toString();
    }

    public static String concatWithObject(String format1, Fragment f, String format2) {
        // String concatenation renders a null fragment as "null".
        return format1 + f + format2;
    }

    /** string concat operation. */
    public static String concat2(String s1, String s2) {
        return s1 + s2;
    }

    /** string concat operation. */
    public static String concat3(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    public static String appendPair(StringBuilder builder, String p1, String p2) {
        builder.append(p1);
        builder.append(p2);
        // The result includes any text the builder already held before p1.
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser p, StringBuilder builder, String msg) {
        // The position description comes before msg in the output.
        builder.append(p.getPositionDescription());
        builder.append(msg);
        return builder.toString();
    }

    /** starts a new StringBuilder instance. */
    public static StringBuilder newBuilder(String content) {
        return new StringBuilder().
                append(content);
    }

    /** starts a new StringBuilder instance. */
    public static StringBuilder newBuilder3(String s1, String s2, String s3) {
        // Same as newBuilder followed by appending s2 and s3.
        return new StringBuilder().
                append(s1).
                append(s2).
                append(s3);
    }

    /** Puts four key/value pairs into the map. */
    public static void putAllIndexed(int valueAlpha, HashMap map, String idAlpha, int valueBeta, String idBeta,
                                     int valueGamma, String idGamma, int valueEpsilon, String idEpsilon) {
        // Values are boxed to Integer; a repeated id keeps the last value put.
        map.put(idAlpha, valueAlpha);
        map.put(idBeta, valueBeta);
        map.put(idGamma, valueGamma);
        map.put(idEpsilon, valueEpsilon);
    }
}
