/*
 * Comparator that orders objects by the long value that a named no-argument method returns, called
 * through reflection. It is used to sort cache files by lastModified.
 */
package cn.com.dalsavia.mbank.utils.image;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

final class ReflectiveComparator implements Comparator {
	private final String methodName;
	private final String order;
    final LastModifiedHolder sortHelper;
    
	ReflectiveComparator(LastModifiedHolder sortHelper, String methodName) {
		this.sortHelper = sortHelper;
		this.methodName = methodName;
		// order is always null here, so compare takes the ascending branch.
		this.order = null;
	}

	/**
	 * 排名
	 * @param o1
	 * @param o2
	 * @return
	 */
	@Override
	public final int compare(Object o1, Object o2) {
		// A missing, inaccessible or throwing method makes compare return 0, treating the two
		// objects as equal.
		int compareResult = 0;
		try {
			// 获取形参为空的方法
			Method firstMethod = o1.getClass().getMethod(this.methodName, new Class[0]);
			// 获取形参为空的方法
			Method secondMethod = o2.getClass().getMethod(this.methodName, new Class[0]);

			// 默认顺序为正序desc为逆序
			if (this.order != null && "desc".equals(this.order)) {
				Long  left = new Long(secondMethod.invoke(o2, new Object[0]).toString());
				Long  right = new Long(firstMethod.invoke(o1, new Object[0]).toString());
				return left.compareTo(right);
			} else {
				// Each result goes through toString into a Long. File.lastModified values 1000 and
				// 2000 therefore compare as -1, which puts the older file first.
				Long  left = new Long(firstMethod.invoke(o1, new Object[0]).toString());
				Long  right = new Long(secondMethod.invoke(o2, new Object[0]).toString());
				return left.compareTo(right);
			}
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}

		return compareResult;
	}
}
