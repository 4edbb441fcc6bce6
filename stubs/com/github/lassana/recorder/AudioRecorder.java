// Stand-in for continuous-audiorecorder's AudioRecorder (the registry does not serve the library):
// the code names only the type.
package com.github.lassana.recorder;

public class AudioRecorder {
}
