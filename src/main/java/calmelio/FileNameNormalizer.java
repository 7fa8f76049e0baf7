package calmelio;

import java.text.Normalizer;

/**
 * Brings file names read from the file system into one Unicode form. Mac OS X hands out names
 * decomposed (NFD); they are composed (NFC), the form the names have elsewhere.
 */
final class FileNameNormalizer {
	private FileNameNormalizer() {
		// utility
	}

	static String normalize(final String name) {
		return PlatformInfo.isMacOs() ? Normalizer.normalize(name, Normalizer.Form.NFC) : name;
	}
}
