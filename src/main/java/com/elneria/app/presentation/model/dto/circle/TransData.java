/*
 * Adds nothing to CircleBean; it only gives the same fields a distinct type.
 */
package com.elneria.app.presentation.model.dto.circle;

public class TransData extends CircleBean{
}
