package net.drarara.pay.paymethod.base;

/**
 * 按pay.properties里的类名创建支付方式。
 */
public class PayMethodFactory {

	/** 类不存在（或没有配置）时抛出ClassNotFoundException，不能实例化时返回null */
	public static PayMethod create(String className) throws ClassNotFoundException {
		if (className == null || className.trim().isEmpty()) {
			throw new ClassNotFoundException(String.valueOf(className));
		}
		Class<?> type = Class.forName(className.trim());
		try {
			return (PayMethod) type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			return null;
		}
	}
}
