/*
 * Strategy that produces one random value of type T per call.
 */
package com.elneria.app.dia.random;

public interface IRandom<T> {
	public T startRandom();
}
