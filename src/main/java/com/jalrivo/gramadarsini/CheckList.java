/*
 * Declares an empty class with no fields or methods.
 */
package com.jalrivo.gramadarsini;

public class CheckList {
}
