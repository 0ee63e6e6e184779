package jalterix.concurrent;

/**
 * The list the enclosure devices of a unit are kept in.
 */
public class CopyOnWriteArrayList<E> extends java.util.concurrent.CopyOnWriteArrayList<E> {
}
