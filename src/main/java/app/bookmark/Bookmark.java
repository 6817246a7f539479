/*
 * Plain data holder for a saved folder shortcut: a numeric id, a display name, a filesystem path
 * and a Location kind whose constant carries the drawable shown for it.
 */
package app.bookmark;

import app.util.text.StringUtils;
import com.a666z.filemanager.R;

public class Bookmark {
    public enum Location {
        ROOT(R.drawable.ic_folder_24px), SDCARD(R.drawable.ic_sd_storage_24px),
        DOWNLOAD(R.drawable.ic_file_download_24px), DCIM(R.drawable.ic_photo_camera_24px),
        MOVIE(R.drawable.ic_if_video_1564562), MUSIC(R.drawable.ic_audiotrack_24px),
        /**
         * DEFAULT has no icon of its own and reuses the ROOT folder drawable through ROOT.resId.
         */
        PICTURE(R.drawable.ic_image_24px), DEFAULT(ROOT.resId);

        public final int resId;

        Location(int id) {
            resId = id;
        }
    }

    public int id;
    public String name;
    public String path;
    public Location type;

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("Bookmark [id=")
                .append(id).append(", name=").append(name).append(", path=");
        return StringUtils.appendPair(sb, path, "]");
    }
}
