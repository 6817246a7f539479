package archive;

import app.util.text.StringUtils;

import java.io.IOException;

/** Throw when archive is encrypted and input password is wrong. */
public class ArchiveEncryptedException extends IOException {
    /**
     * The message embeds the file path as given; a null path appears as "null" in the text.
     */
    public ArchiveEncryptedException(String file) {
        super(StringUtils.concat3(
                "Cannot read encrypted content from ", file, " without a password."));
    }
}
