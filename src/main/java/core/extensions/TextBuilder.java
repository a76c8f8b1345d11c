/*
 * Appends three strings and two ints, in argument order, to a new StringBuilder; a null string
 * appends as "null".
 */
package core.extensions;

public final class TextBuilder {

    public static StringBuilder concatFive(String first, int second, String third, int fourth, String fifth) {
        return (new StringBuilder()).append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
