package com.google.common.collect;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Adds every remaining element and returns true if any add changed the collection. The iterator is
 * used up even when nothing is added.
 */
public abstract class w_2 {
	public static boolean a(Collection collection, Iterator iterator) {
		Preconditions.checkNotNull(collection);
		Preconditions.checkNotNull(iterator);
		boolean flag;
		for (flag = false; iterator.hasNext(); flag |= collection.add(iterator.next()));
		return flag;
	}

	// True when both iterators yield equal elements in the same order and run out together
	public static boolean b(Iterator iterator, Iterator iterator1) {
		// Consumes both iterators. It stops at the first unequal pair, or at the first side that
		// runs out.
		do
			if (!iterator.hasNext())
				return !iterator1.hasNext();
		while (iterator1.hasNext() && Objects.equal(iterator.next(), iterator1.next()));
		return false;
	}

	// Iterator that yields the given value exactly once
	public static UnmodifiableIterator c(final Object value) {
		// Single use: the flag r is never reset, so later calls to next throw.
		return new UnmodifiableIterator() {

			public boolean hasNext() {
				return !r;
			}

			public Object next() {
				if (r)
					throw new NoSuchElementException();
				r = true;
				return value;
			}

			boolean r;

		};
	}
}
