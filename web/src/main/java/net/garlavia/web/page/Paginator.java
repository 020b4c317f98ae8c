package net.garlavia.web.page;

import java.util.Collection;

/**
 * A collection that shows one page of its rows at a time. Pages count from 0.
 */
public interface Paginator extends Collection {
	public static final int DEFAULT_SIZE = 20;

	public void setPage(int page);

	public void setSize(int size);

	/**
	 * Whether a page follows the current one.
	 */
	public boolean hasNext();
}
