/*
 * Maps file extensions to extractors and answers lookups only after initialized is set, failing
 * with IllegalStateException before then.
 */
package archive.extract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtractorRegistry {

    public volatile boolean initialized = false;
    public final Map<String, List<ArchiveExtractor>> extractorsByExtension = new HashMap<>();
    public List<ArchiveExtractor> extractors = new ArrayList<>();

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("need call method: init()");
        }
    }

    public String findExtension(String file) {
        checkInitialized();

        // Takes the text after the first dot, lowercased; if unknown, recursion drops the next
        // segment, so a.tar.gz tries tar.gz then gz, and a name without a dot is tested whole.
        String thisExtension = file.substring(file.indexOf('.') + 1).toLowerCase();
        if (extractorsByExtension.containsKey(thisExtension)) {
            return thisExtension;
        } else if (thisExtension.contains(".")) {
            return findExtension(thisExtension);
        }

        return null;
    }

    public boolean isSupported(String file) {
        checkInitialized();

        String thisExtension = file.substring(file.indexOf('.') + 1).toLowerCase();
        if (extractorsByExtension.containsKey(thisExtension)) {
            List<ArchiveExtractor> thisExtractors = extractorsByExtension.get(thisExtension);
            // A known extension with a null or empty extractor list counts as unsupported.
            return thisExtractors != null && !thisExtractors.isEmpty();
        } else if (thisExtension.contains(".")) {
            return isSupported(thisExtension);
        }

        return false;
    }
}
