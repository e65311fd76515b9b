package util;

public final class Results {
	// W2 (login result: defaultResult, resultOf) members go here.

	// W16 (channel ends: sourceOf) members go here.
}
