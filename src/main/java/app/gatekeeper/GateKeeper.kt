package app.gatekeeper

/**
 * Gatekeeper（フィーチャーフラグ）情報を保持するデータクラス。
 */
data class GateKeeper(
    /** ゲートキーパー名 */
    val name: String,
    /** 有効/無効の状態 */
    val value: Boolean
)
