/*
 * Declares a type that takes a text string through setText.
 */
package com.bridatro.dgb.client.renderer.interfaces;

public interface ITextDisplay
{
    void setText(String text);
}
