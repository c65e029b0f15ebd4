package kd.bos.context;

/**
 * Stand-in for the host platform's request context, which the scheduler hands to a task.
 */
public class RequestContext {
}
