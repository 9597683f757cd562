/*
 * Lets a node measure itself, building its LayoutResult through the supplied factory.
 */
package ui.text;

public interface Measurable {
    LayoutResult measure(LayoutResultFactory factory);
}
