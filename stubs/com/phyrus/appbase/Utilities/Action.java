// Stand-in for the appbase library's Action: a callback without a value.
package com.phyrus.appbase.Utilities;

public interface Action {
	void Do();
}
