package com.lorvemex.task.deadline;

/**
 * The states for task deadlines.
 * 
 */
public enum DeadlineStatus
{
    // The deadline is now and waiting to be processed
    LIVE,
    // The deadline has already passed (used only internally)
    MISSED,
    // The deadline was missed, is now inactive and has been skipped
    MISSED_SKIPPED,
    // The deadline was missed and could not deactivate successfully
    MISSED_FAILED,
    // The deadline was achieved before the deadline was processed
    ACHIEVED;
}
