/*
 * Builds every UUID of the watch's profile from one template, so only the advertisement UUID
 * differs by watch type. BlueToothManager reads these fields to find services and to route
 * notified values.
 */
package bluetooth

import java.util.UUID

/**
 * The watch's GATT profile. The information service holds what the phone reads at pairing (IMEI,
 * EID, eSIM status, activation code; the last two also notify); the miscellaneous service holds
 * what the phone writes (SM-DP+ address, errors, pairing result) and the watch's own errors.
 */
class UuidManager(type: BluetoothDeviceType) {
    val serviceAdvertisement: UUID = UUID.fromString(type.advertisementService)
    val serviceInformation: UUID = uuid(0x0100)
    val serviceMiscellaneous: UUID = uuid(0x0200)
    val characteristicImei: UUID = uuid(0x0101)
    val characteristicEid: UUID = uuid(0x0102)
    val characteristicEsimStatus: UUID = uuid(0x0103)
    val characteristicActivationCode: UUID = uuid(0x0104)
    val characteristicSmdp: UUID = uuid(0x0201)
    val characteristicError: UUID = uuid(0x0202)
    val characteristicPairing: UUID = uuid(0x0203)

    /**
     * The number fills the first group as four hex digits: uuid(0x0104), used for
     * characteristicActivationCode, gives 7a5c0104-6b2f-4c1e-9d3a-52a0b7c1e000.
     */
    private fun uuid(n: Int) = UUID.fromString(String.format("7a5c%04x-6b2f-4c1e-9d3a-52a0b7c1e000", n))
}
