package net.garlavia.web.registry;

import java.io.Serializable;

/**
 * What a DeduplicationStrategy digests an entity to; entities whose codes match are duplicates.
 */
public interface DeduplicationCode extends Serializable {
}
