package jp.co.cymefen.data.repository

import app.res.Strings
import jp.co.cymefen.domain.entity.Area

/**
 * The areas of the walk portal: Japan's eight regions, each with its prefectures by their JIS
 * codes (1 Hokkaido to 47 Okinawa), in the order the portal lists them.
 */
object AreaRepository {
    fun getAreas(): List<Area> = listOf(
        Area(1, Strings.area_hokkaido, listOf(1)),
        Area(2, Strings.area_tohoku, (2..7).toList()),
        Area(3, Strings.area_kanto, (8..14).toList()),
        Area(4, Strings.area_chubu, (15..23).toList()),
        Area(5, Strings.area_kinki, (24..30).toList()),
        Area(6, Strings.area_chugoku, (31..35).toList()),
        Area(7, Strings.area_shikoku, (36..39).toList()),
        Area(8, Strings.area_kyushu_okinawa, (40..47).toList()),
    )
}
