/*
 * Helpers for list equality, for first and last index lookup, and for building an ArrayList from
 * an iterator. The equality test and both lookups use an indexed loop only when the list is
 * RandomAccess, and otherwise walk an iterator, so linked lists are not searched with repeated get
 * calls.
 */
package com.google.common.collect;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class x_2 {
	static boolean a(List list, Object obj) {
		// checkNotNull returns its argument, so this one comparison both rejects a null list and
		// short-cuts comparing a list with itself.
		if (obj == Preconditions.checkNotNull(list))
			return true;
		if (!(obj instanceof List))
			return false;
		List list1 = (List) obj;
		int i = list.size();
		if (i != list1.size())
			return false;
		// The indexed loop needs both lists to be RandomAccess; a mix of kinds falls back to
		// stepping two iterators together.
		if ((list instanceof RandomAccess) && (list1 instanceof RandomAccess)) {
			for (int j = 0; j < i; j++)
				if (!Objects.equal(list.get(j), list1.get(j)))
					return false;

			return true;
		} else {
			return w_2.b(list.iterator(), list1.iterator());
		}
	}

	static int b(List list, Object obj) {
		if (list instanceof RandomAccess)
			return c(list, obj);
		for (ListIterator listiterator = list.listIterator(); listiterator.hasNext();)
			if (Objects.equal(obj, listiterator.next()))
				return listiterator.previousIndex();

		return -1;
	}

	private static int c(List list, Object obj) {
		int i = list.size();
		if (obj == null) {
			for (int j = 0; j < i; j++)
				if (list.get(j) == null)
					return j;

		} else {
			for (int k = 0; k < i; k++)
				if (obj.equals(list.get(k)))
					return k;

		}
		return -1;
	}

	static int d(List list, Object obj) {
		if (list instanceof RandomAccess)
			return e(list, obj);
		// Starting the iterator at size and stepping back finds the last match first; nextIndex
		// after previous is that element's index, e.g. 2 for the second a in [a, b, a].
		for (ListIterator listiterator = list.listIterator(list.size()); listiterator.hasPrevious();)
			if (Objects.equal(obj, listiterator.previous()))
				return listiterator.nextIndex();

		return -1;
	}

	private static int e(List list, Object obj) {
		if (obj == null) {
			for (int i = list.size() - 1; i >= 0; i--)
				if (list.get(i) == null)
					return i;

		} else {
			for (int j = list.size() - 1; j >= 0; j--)
				if (obj.equals(list.get(j)))
					return j;

		}
		return -1;
	}

	public static ArrayList f() {
		return new ArrayList();
	}

	public static ArrayList g(Iterator iterator) {
		ArrayList arraylist = f();
		w_2.a(arraylist, iterator);
		return arraylist;
	}

}
