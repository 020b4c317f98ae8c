/*
 * Copies the rows into a list once, and setPage and setSize then only move the window that
 * iterator and size show.
 */
package net.garlavia.web.page;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Pages through rows already loaded in memory.
 */
public class CollectionPaginator extends AbstractCollection implements Paginator {
	private final List rows;
	private int page = 0;
	private int size = DEFAULT_SIZE;

	public CollectionPaginator(Collection rows) {
		this.rows = new ArrayList(rows);
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean hasNext() {
		return rows.size() > (page + 1) * size;
	}

	public Iterator iterator() {
		int from = Math.min(page * size, rows.size());
		return rows.subList(from, Math.min(from + size, rows.size())).iterator();
	}

	public int size() {
		// Both bounds are clamped to the row count: 45 rows, size 20, page 2 gives 45 - 40 = 5; a
		// page past the end gives 0.
		return Math.min(rows.size(), (page + 1) * size) - Math.min(rows.size(), page * size);
	}
}
