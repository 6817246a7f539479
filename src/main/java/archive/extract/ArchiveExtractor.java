/*
 * Archive extractor contract: initialize with a context, then extract a file into a folder, given
 * a password and a callback.
 */
package archive.extract;

import android.content.Context;

import java.io.IOException;

public interface ArchiveExtractor {
    interface ExtractCallback {

    }

    void initialize(Context context);

    void extract(
            Context context,
            String file,
            String folder,
            String password,
            ExtractCallback callback
    ) throws IOException;
}
