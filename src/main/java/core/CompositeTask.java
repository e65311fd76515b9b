package core;

public class CompositeTask {
	// W3 (login request: ResponseCallback, mode 6) members go here.

	// W6 (event transport: get() gives the UploadBootstrap) members go here.

	// W16 (channel ends: listSource, elementSource) members go here.
}
