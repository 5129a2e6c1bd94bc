/*
 * Empty class whose private constructor keeps outside code from creating instances.
 */
package random

public class RandomUtils private constructor() {
}
