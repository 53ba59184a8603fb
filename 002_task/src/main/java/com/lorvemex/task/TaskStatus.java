/*
 * Task lifecycle states, each paired with the same-named web-service TStatus. convert maps the
 * other way, and isFinalState separates terminal states from active ones.
 */
package com.lorvemex.task;

import com.lorvemex.task.ws.type.TStatus;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TaskStatus")
@XmlEnum
public enum TaskStatus
{
    CREATED(TStatus.CREATED), READY(TStatus.READY), RESERVED(TStatus.RESERVED), IN_PROGRESS(
            TStatus.IN_PROGRESS), SUSPENDED(TStatus.SUSPENDED), COMPLETED(TStatus.COMPLETED), FAILED(
            TStatus.FAILED), ERROR(TStatus.ERROR), EXITED(TStatus.EXITED), OBSOLETE(TStatus.OBSOLETE);

    private TStatus wsTaskStatus;

    TaskStatus(TStatus wsTaskStatus)
    {
        this.wsTaskStatus = wsTaskStatus;
    }

    /**
     * The XML value is the constant name; for example, IN_PROGRESS.
     */
    public String value()
    {
        return name();
    }

    /**
     * Delegates to valueOf, so an unknown name throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static TaskStatus fromValue(String v)
    {
        return valueOf(v);
    }

    /**
     * Maps by matching name. A null argument throws NullPointerException at the switch, and a
     * TStatus constant not listed here returns null.
     */
    public static TaskStatus convert(TStatus tStatus)
    {
        switch (tStatus)
        {
            case COMPLETED:
                return TaskStatus.COMPLETED;
            case CREATED:
                return TaskStatus.CREATED;
            case ERROR:
                return TaskStatus.ERROR;
            case EXITED:
                return TaskStatus.EXITED;
            case FAILED:
                return TaskStatus.FAILED;
            case IN_PROGRESS:
                return TaskStatus.IN_PROGRESS;
            case OBSOLETE:
                return TaskStatus.OBSOLETE;
            case READY:
                return TaskStatus.READY;
            case RESERVED:
                return TaskStatus.RESERVED;
            case SUSPENDED:
                return TaskStatus.SUSPENDED;
        }

        return null;
    }

    /**
     * COMPLETED, FAILED, ERROR, EXITED and OBSOLETE are final; the other five, such as SUSPENDED,
     * return false. Null throws NullPointerException.
     */
    public static boolean isFinalState(TaskStatus status)
    {
        switch (status)
        {
            case COMPLETED:
            case FAILED:
            case ERROR:
            case EXITED:
            case OBSOLETE:
                return true;

            default:
                return false;
        }
    }

    public TStatus getWsTaskStatus()
    {
        return wsTaskStatus;
    }
}
