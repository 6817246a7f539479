/*
 * Builds the settings screen from an XML preference resource. Taps on the feedback entry open an
 * email draft, and taps on the version entry copy the version string to the clipboard.
 */
package app.settings;

import androidx.preference.PreferenceFragmentCompat;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;

import com.a666z.filemanager.R;

public class SettingsFragment extends PreferenceFragmentCompat {

  @Override
  public void onCreatePreferences(Bundle bundle, String s) {
    setPreferencesFromResource(R.xml.root_preferences, s);
  }

  /**
   * Handles the two keys here and returns true for them; every other key goes to super.
   */
  @Override
  public boolean onPreferenceTreeClick(Preference preference) {
    final String preferenceKey = preference.getKey();
    Context context = requireContext();
    if ("send_feedback".equals(preferenceKey)) {
      try {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI offers only apps that handle mailto links. The same
        // address is also put in EXTRA_EMAIL.
        sendIntent.setData(Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                context.getString(R.string.feedback_email)});
        // The subject is the email_title format string filled with the app name and the app
        // version.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_title,
                context.getString(R.string.app_name), context.getString(R.string.app_version)));
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_body));

        // resolveActivity returns null when no installed app accepts the intent. In that case, and
        // when starting the chooser throws ActivityNotFoundException, AppPreferences.showMessage
        // is called with the feedback address string.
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
      ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      // The clip label is the copied_text string and the content is the app_version string, the
      // same version text the feedback subject uses.
      clipboard.setPrimaryClip(ClipData.newPlainText(
              context.getString(R.string.copied_text), context.getString(R.string.app_version)));
      Toast.makeText(context, context.getString(R.string.copied_to_clipboard),
              Toast.LENGTH_SHORT).show();
      return true;
    }
    return super.onPreferenceTreeClick(preference);
  }

}
