/*
 * Calls the interaction service directly against an in-memory H2 database, seeding rows through
 * three repositories, to pin down the rules the jobs rest on. It covers name uniqueness, how save
 * merges a partial entity into the stored one, the id checks and their messages, how related specs
 * widen the product and spec listing, cancel by code, and the filters and ordering of the paged
 * listing. All three tables are emptied before each test, so the asserted row counts are absolute.
 */
package com.ai.bss.terminal.interaction;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.spec.model.BusinessSpecRelation;
import com.ai.bss.business.spec.repository.BusinessSpecRelationRepository;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.interaction.dto.QueryTerminalInteractionDTO;
import com.ai.bss.terminal.interaction.model.ResTerminalInteractionDTO;
import com.ai.bss.terminal.interaction.repository.ResTerminalInteractionRepository;
import com.ai.bss.terminal.interaction.service.ResTerminalInteractionService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.repository.TerminalMessageSpecRepository;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** The rules that the jobs rest on. */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:terminal")
public class ResTerminalInteractionServiceImplTest {

    @Autowired
    ResTerminalInteractionService service;
    @Autowired
    ResTerminalInteractionRepository repository;
    @Autowired
    BusinessSpecRelationRepository relationRepository;
    @Autowired
    TerminalMessageSpecRepository specRepository;

    @Before
    public void clean() {
        repository.deleteAll();
        // Relations and specs are cleared as well, since the related-spec test adds rows that
        // would otherwise widen later listings.
        relationRepository.deleteAll();
        specRepository.deleteAll();
    }

    /**
     * Builds an unsaved entity with only these four fields; the null ones are those save is
     * expected to fill from a stored row.
     */
    ResTerminalInteractionDTO dto(Long id, String code, String name, String status) {
        ResTerminalInteractionDTO dto = new ResTerminalInteractionDTO();
        dto.setTerminalInterId(id);
        dto.setTerminalInterCode(code);
        dto.setTerminalInterName(name);
        dto.setTerminalInterStatus(status);
        return dto;
    }

    /**
     * Saves through the repository, skipping the service, so no code is generated; a null
     * createDate is filled on insert and a given one is kept, which the ordering test needs.
     */
    ResTerminalInteractionDTO stored(String name, String status, String productId, Long messageSpecId, String createDate) {
        ResTerminalInteractionDTO dto = dto(null, null, name, status);
        dto.setProductId(productId);
        dto.setMessageSpecId(messageSpecId);
        dto.setCreateDate(createDate == null ? null : Timestamp.valueOf(createDate));
        return repository.save(dto);
    }

    @Test
    public void nameIsRefusedOnlyWhenAnotherInstanceHasIt() {
        Long id = stored("door", "1", "P1", 10L, null).getTerminalInterId();
        stored("window", "1", "P1", 10L, null);
        // The name is compared after trimming, so a space-padded door clashes with the stored
        // door.
        assertThatThrownBy(() -> service.save(dto(null, null, " door ", null))).hasMessage("名称已存在");
        // With an id, the check skips that instance itself but still refuses a name held by
        // another.
        assertThatThrownBy(() -> service.save(dto(id, null, "window", null))).hasMessage("名称已存在");
        // Saving an instance under its own name passes, and its new status is kept.
        assertThat(service.save(dto(id, null, "door", "2")).getTerminalInterStatus()).isEqualTo("2");
    }

    @Test
    public void saveMergesStoredValuesIntoNullFieldsByIdOrCode() {
        // A new instance gets its code, createDate and default status from save.
        ResTerminalInteractionDTO first = service.save(dto(null, null, "door", null));
        // A status that is given is kept rather than replaced by the default.
        assertThat(service.save(dto(null, null, "gate", "2")).getTerminalInterStatus()).isEqualTo("2");

        // Only id and status are given; name, code and createDate come back from the stored row,
        // so a null field means keep, not clear.
        ResTerminalInteractionDTO byId = service.save(dto(first.getTerminalInterId(), null, null, "2"));
        assertThat(byId.getTerminalInterName()).isEqualTo("door");
        assertThat(byId.getTerminalInterCode()).isEqualTo(first.getTerminalInterCode());
        assertThat(byId.getCreateDate()).isEqualTo(first.getCreateDate());

        // With no id, a known code finds the stored row: the id is filled from it and the status 2
        // from the previous save survives.
        ResTerminalInteractionDTO byCode = service.save(dto(null, first.getTerminalInterCode(), "door 2", null));
        assertThat(byCode.getTerminalInterId()).isEqualTo(first.getTerminalInterId());
        assertThat(byCode.getTerminalInterStatus()).isEqualTo("2");
        // Two rows, door and gate, show that the saves by id and by code updated rather than
        // inserted.
        assertThat(repository.count()).isEqualTo(2);
    }

    @Test
    public void changeStatusNeedsAStoredId() {
        // A null id and an id with no row fail with different messages, the second naming the
        // missing id.
        assertThatThrownBy(() -> service.changeStatus(dto(null, null, null, "2"))).hasMessage("设备联动标识不能为空");
        assertThatThrownBy(() -> service.changeStatus(dto(99L, null, null, "2"))).hasMessage("设备联动标识对应的流程不存在：99");
    }

    @Test
    public void findByProductIdAndMessageSpecIdChecksItsIdsAndAddsActiveInstancesOfRelatedSpecs() {
        ResTerminalInteractionDTO query = dto(null, null, null, null);
        query.setMessageSpecId(10L);
        // Each id is checked on its own, and a missing one throws BaseException before any lookup.
        assertThatThrownBy(() -> service.findByProductIdAndMessageSpecId(query)).isInstanceOf(BaseException.class).hasMessage("产品Id不能为空");
        query.setProductId("P1");
        query.setMessageSpecId(null);
        assertThatThrownBy(() -> service.findByProductIdAndMessageSpecId(query)).hasMessage("消息规格Id不能为空");

        // own matches the query directly; the next three rows test which instances of related
        // specs are added.
        stored("own", "1", "P1", 10L, null);
        stored("related", "2", "P2", 20L, null);
        stored("related inactive", "1", "P2", 20L, null);
        stored("other product", "2", "P1", 20L, null);
        // Spec 20 belongs to product P2, and that product is what the related lookup searches
        // with; spec 30 gets a relation but no row and adds nothing.
        TerminalMessageSpec spec = new TerminalMessageSpec();
        spec.setSpecId(20L);
        spec.setResourceSpecId("P2");
        specRepository.save(spec);
        // Both relations point at spec 10 through relSpecId, so specs 20 and 30 count as related
        // to it.
        for (long specId : new long[] {20L, 30L}) {
            BusinessSpecRelation relation = new BusinessSpecRelation();
            relation.setSpecId(specId);
            relation.setRelSpecId(10L);
            relationRepository.save(relation);
        }
        query.setMessageSpecId(10L);
        query.setTerminalInterStatus("1");
        // Own instances must match product, spec and the given status 1; for related spec 20 only
        // status 2 rows under P2 are added, so related inactive and the P1 row under spec 20 are
        // left out, and containsExactly also requires own rows first.
        assertThat(service.findByProductIdAndMessageSpecId(query)).extracting("terminalInterName").containsExactly("own", "related");
    }

    @Test
    public void cancelByCodeDeletesOnlyAStoredCode() {
        String code = service.save(dto(null, null, "door", null)).getTerminalInterCode();
        // An unknown code deletes nothing and raises no error.
        service.cancel(dto(null, "unknown", null, null));
        assertThat(repository.count()).isEqualTo(1);
        service.cancel(dto(null, code, null, null));
        assertThat(repository.count()).isZero();
    }

    @Test
    public void findForPageFiltersAndOrdersNewestFirst() {
        // Creation times are fixed so that the order is known; window is the newest but fails the
        // name filter.
        stored("front door", "1", "P1", 10L, "2026-01-01 00:00:00");
        stored("back door", "1", "P1", 10L, "2026-01-03 00:00:00");
        stored("door", "2", "P1", 10L, "2026-01-02 00:00:00");
        stored("window", "1", "P1", 10L, "2026-01-04 00:00:00");
        QueryTerminalInteractionDTO query = new QueryTerminalInteractionDTO();
        query.setTerminalInterName("door");
        // This PageInfo counts pages from 0, whereas the request pageNumber in the controller test
        // counts from 1.
        PageInfo pageInfo = new PageInfo(0, 10);
        // The name matches as a substring, and rows come newest first by createDate.
        assertThat(service.findForPage(query, pageInfo)).extracting("terminalInterName").containsExactly("back door", "door", "front door");
        // The total is written into the PageInfo passed in.
        assertThat(pageInfo.getTotalNumber()).isEqualTo(3);

        query.setTerminalInterStatus("1");
        // Status 1 drops door; the range keeps front door, created exactly at the start, and drops
        // back door, created after the end.
        query.setStartCreateDate("2026-01-01 00:00:00");
        query.setEndCreateDate("2026-01-02 00:00:00");
        List<ResTerminalInteractionDTO> found = service.findForPage(query, new PageInfo(0, 10));
        assertThat(found).extracting("terminalInterName").containsExactly("front door");
    }
}
