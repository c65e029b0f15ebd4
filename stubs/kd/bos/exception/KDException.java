package kd.bos.exception;

/**
 * Stand-in for the host platform's exception.
 */
public class KDException extends RuntimeException {
}
