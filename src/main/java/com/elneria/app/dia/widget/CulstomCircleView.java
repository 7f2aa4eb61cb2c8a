/*
 * Empty class with no fields or behaviour.
 */
package com.elneria.app.dia.widget;

public class CulstomCircleView{
}
