/*
 * Static helpers that build strings for messages and logs, mostly by joining their arguments or
 * appending them to a StringBuilder. Several append to a builder passed in by the caller, so that
 * builder keeps the added text afterwards. Others hand values to methods of i, read an interface
 * out of a Parcel and recycle it, or put a value into a map. No method keeps state between calls.
 */
package app.text;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.d.b.a.b.j.i;
import c.d.b.a.e.a.z02;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * String.valueOf turns a null argument into the text "null", so a null s counts as 4
     * characters: lengthWithOffset(null, 2) returns 6, and lengthWithOffset("ab", 3) returns 5.
     */
    public static int lengthWithOffset(String s, int n)
    {
        return String.valueOf(s).length() + n;
    }

    public static RemoteException logRemoteException(String s, Throwable throwable)
    {
        // The throwable goes only to i.Q2; the returned RemoteException is built with no message
        // or cause, and it is returned rather than thrown.
        i.Q2(s, throwable);
        return new RemoteException();
    }

    public static String concat3(String p1, String p2, String p3)
    {
        return p1 + p2 + p3;
    }

    /**
     * Both replacements are literal, not regular expressions, and run in order, so the second sees
     * the output of the first: "a-b_" with "-" to "_" and then "_" to " " becomes "a b ", which is
     * trimmed to "a b".
     */
    public static String replaceAllAndTrim(String str, String target1, String replacement1, String target2, String replacement2)
    {
        return str.replace(target1, replacement1).replace(target2, replacement2).trim();
    }

    public static String appendPositionDescription(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String description)
    {
        return stringBuilder.append(xmlPullParser.getPositionDescription()).append(description).toString();
    }

    public static StringBuilder newBuilderWithCapacity(int n, String s1, String s2, String s3, String s4)
    {
        return new StringBuilder(n).append(s1).append(s2).append(s3).append(s4);
    }

    public static StringBuilder newBuilderWith(String str)
    {
        return new StringBuilder().append(str);
    }

    public static void putLinkedEntry(String key, String value1, z02 key2, String value2, LinkedHashMap map, String key3, z02 value3)
    {
        i.j1(key, value1);
        i.j1(key2, value2);
        map.put(key3, value3);
    }

    public static void logFragment(StringBuilder stringBuilder, Fragment fragment, String tag)
    {
        // Appends to the caller's builder, so reusing one builder logs the earlier fragment text
        // again.
        stringBuilder.append(fragment);

        Log.d(tag, stringBuilder.toString());
    }

    public static IObjectWrapper readBinderInterface(Parcel parcel)
    {
        IObjectWrapper binder = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not read the parcel again.
        parcel.recycle();
        return binder;
    }

    public static String buildStringWithInt(int capacity, String text1, int value)
    {
        return new StringBuilder(capacity).append(text1).append(value).toString();
    }

    public static String buildStringWithInts(int capacity, String text1, int value1, String text2, int value2)
    {
        return new StringBuilder(capacity).append(text1).append(value1).append(text2).append(value2).toString();
    }

    public static String buildString3(int capacity, String t1, String t2, String t3)
    {
        return new StringBuilder(capacity).append(t1).append(t2).append(t3).toString();
    }

    public static String replaceTextViewText(TextView view, String target1, String replacement1, String target2, String replacement2)
    {
        return view.getText().toString().replace(target1, replacement1).replace(target2, replacement2);
    }

    public static String appendRecyclerState(RecyclerView recyclerView, StringBuilder sb)
    {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String concatWithFragment(String s1, Fragment fragment, String s2)
    {
        return s1 + fragment + s2;
    }

    public static String concat2(String a, String b)
    {
        return a + b;
    }
}
