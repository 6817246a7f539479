package app.settings;

import a.s.f;
import a.s.i;
import a.s.j;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.util.text.StringUtils;

import com.a666z.filemanager.R;

public class SettingsFragment extends f {

  /**
   * Inflates root_preferences, then installs either the whole root screen (s null) or the nested
   * screen whose key is s.
   */
  @Override
  public void F0(Bundle bundle, String s) {
    j preferenceManager = W;
    if (preferenceManager == null) {
      // The message states the order this method requires: it may only run after super.onCreate.
      throw new RuntimeException("This should be called after super.onCreate.");
    }
    Context context = m();
    // e is true only while the XML is inflated and the editor in d is applied; it is reset to
    // false below.
    preferenceManager.e = true;
    i inflater = new i(context, preferenceManager);
    XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
    Preference t;
    // The parser is closed in finally, so it is released even when inflation throws.
    try {
      t = inflater.c(xml, null);
    } finally {
      xml.close();
    }
    // Throws ClassCastException if the root element of root_preferences is not a PreferenceScreen.
    PreferenceScreen screen = (PreferenceScreen) t;
    screen.r(preferenceManager);
    SharedPreferences.Editor sharedPreferencesEditor = preferenceManager.d;
    if (sharedPreferencesEditor != null) {
      sharedPreferencesEditor.apply();
    }
    preferenceManager.e = false;

    boolean result = true;
    Preference preference = screen;
    if (s != null) {
      preference = screen.J(s);
      // Anything J returns that is not a PreferenceScreen, including null, makes the call throw.
      if (!(preference instanceof PreferenceScreen)) {
        throw new IllegalArgumentException(
            StringUtils.concat3("Preference object with key ", s, " is not a PreferenceScreen"));
      }
    }
    PreferenceScreen preferenceScreen = (PreferenceScreen) preference;
    j manager = W;
    PreferenceGroup preferenceScreen2 = manager.g;
    // g is replaced only by a different screen; the old one gets v() first, and result becomes
    // false.
    if (preferenceScreen != preferenceScreen2) {
      if (preferenceScreen2 != null) {
        preferenceScreen2.v();
      }
      manager.g = preferenceScreen;
      result = false;
    }
    if (!result && preferenceScreen != null) {
      Y = true;
      // Only one message 1 is queued at a time, and only while Z is true.
      if (Z && !b0.hasMessages(1)) {
        b0.obtainMessage(1).sendToTarget();
      }
    }
  }

  /**
   * Handles the two keys here and returns true for them; every other key goes to super.b.
   */
  @Override
  public boolean b(Preference preference) {
    final String preferenceKey = preference.l_2;
    Context context = s0();
    if ("send_feedback".equals(preferenceKey)) {
      try {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                context.getString(R.string.feedback_email)});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_title,
                context.getString(R.string.app_name), context.getString(R.string.app_version)));
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_body));

        // If no app can take the send intent, or starting it throws, the feedback address is shown
        // instead.
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
          context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.send_feedback)));
        } else {
          AppPreferences.showMessage(context, R.string.feedback_email);
        }
      } catch (ActivityNotFoundException e) {
        AppPreferences.showMessage(context, R.string.feedback_email);
      }
      return true;
    } else if ("app_version".equals(preferenceKey)) {
      // Copies the app_version string to the clipboard under the label copied_text.
      ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setPrimaryClip(ClipData.newPlainText(
              context.getString(R.string.copied_text), context.getString(R.string.app_version)));
      Toast.makeText(context, context.getString(R.string.copied_to_clipboard),
              Toast.LENGTH_SHORT).show();
      return true;
    }
    return super.b(preference);
  }

}
