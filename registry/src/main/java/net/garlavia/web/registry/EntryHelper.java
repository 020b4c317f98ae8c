package net.garlavia.web.registry;

/**
 * Base of the helpers that read facts off an entry for the pages.
 */
public class EntryHelper {

	private Entry entry;

	public EntryHelper() {
	}

	public EntryHelper(Entry entry) {
		this.entry = entry;
	}

	public Entry getEntry() {
		return entry;
	}
}
