package com.lorvemex.task;

import com.lorvemex.core.entities.IEntityKey;

/**
 * Instances of this interface play the role of composite ID keys for instances
 * of {@link ITaskInstanceComment}.
 *
 */
public interface ITaskInstanceCommentKey extends IEntityKey {

	// No extra stuff to add

}
