package app.model2

/**
 * One row of the home screen's general audio list (GeneralAudioAdapter, DeviceAudioRVHolder): the
 * row only says that the device audio section shows there; its holder reads nothing from it.
 */
class DeviceMediaModel
