/*
 * Stores and looks up device-linkage records through a JPA repository. save and changeStatus treat
 * the incoming DTO as a partial update: its non-null properties are kept and the null ones are
 * filled from the stored record, using getNotNullField as the ignore list for
 * BeanUtils.copyProperties. save checks name uniqueness first and, for a record with neither id
 * nor code, generates a code and defaults the status. findByProductIdAndMessageSpecId merges
 * records for the given spec with active records of related specs, found through
 * BusinessSpecRelationService and TerminalMessageSpecService. findForPage builds a Criteria
 * specification and writes the total count back into the caller's PageInfo.
 */
package com.ai.bss.terminal.interaction.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.business.spec.model.BusinessSpecRelation;
import com.ai.bss.business.spec.service.BusinessSpecRelationService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.interaction.dto.QueryTerminalInteractionDTO;
import com.ai.bss.terminal.interaction.model.ResTerminalInteractionDTO;
import com.ai.bss.terminal.interaction.repository.ResTerminalInteractionRepository;
import com.ai.bss.terminal.interaction.service.ResTerminalInteractionService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;

import java.beans.PropertyDescriptor;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 设备联动服务实现类
 * 
 * @Package com.ai.bss.terminal.interaction.service.impl
 */
@Service
public class ResTerminalInteractionServiceImpl implements ResTerminalInteractionService {

	private static final Logger log = LoggerFactory.getLogger(ResTerminalInteractionServiceImpl.class);
	/**
	 * Status values kept in terminalInterStatus: "1" is the default for new records, and "2" is
	 * the default lookup filter and the only status matched for related specs.
	 */
	private static final String STATUS_INACTIVE = "1";//待加载
	private static final String STATUS_ACTIVE = "2";//激活

	@Autowired
	ResTerminalInteractionRepository repository;
	@Autowired
	BusinessSpecRelationService businessSpecRelationService;
	@Autowired
	TerminalMessageSpecService terminalMessageSpecService;
	 
	@Override
	public void checkTerminalInteractionName(ResTerminalInteractionDTO dto) {
		// StringUtils.isEmpty(Object) is true for null or an empty String, so for a DTO this is
		// only a null check.
		if (StringUtils.isEmpty(dto)) {
            throw new BaseException("参数不能为空");
        }
        List<ResTerminalInteractionDTO> resTerminalInteractionDTOList = null;
        // A null or empty name skips the check. The name is trimmed before lookup.
        if (!StringUtils.isEmpty(dto.getTerminalInterName())) {
            // With an id, the record itself is excluded from the match. For example, saving id 5
            // with name "A" passes when only record 5 is named "A", but fails if record 7 is also
            // named "A".
            if (dto.getTerminalInterId() == null) {
                resTerminalInteractionDTOList = this.repository.findByTerminalInterName(dto.getTerminalInterName().trim());
            } else {
                resTerminalInteractionDTOList = this.repository.findByTerminalInterNameAndTerminalInterIdNot(dto.getTerminalInterName().trim(), dto.getTerminalInterId());
            }
            if ((resTerminalInteractionDTOList != null) && (resTerminalInteractionDTOList.size() != 0)) {
                throw new BaseException("名称已存在");
            }
        }
	}
	
	@Override
	public ResTerminalInteractionDTO save(ResTerminalInteractionDTO dto) {
		// The uniqueness check runs before any lookup, so a duplicate name rejects the save
		// whichever branch follows.
		checkTerminalInteractionName(dto);
        Long terminalInterId = dto.getTerminalInterId();
        String terminalInterCode = dto.getTerminalInterCode();
        // The record is resolved by id first, then by code. With neither, it is treated as new.
        if (!StringUtils.isEmpty(terminalInterId)) {
            ResTerminalInteractionDTO dtoTmp = this.repository.findByTerminalInterId(terminalInterId);
            // 如果查询出来存在
            if (dtoTmp != null && !StringUtils.isEmpty(dtoTmp.getTerminalInterId())) {
                // 非空字段不覆盖
                BeanUtils.copyProperties(dtoTmp, dto, getNotNullField(dto));
            }
        } else if (!StringUtils.isEmpty(terminalInterCode)) {
            ResTerminalInteractionDTO dtoTmp = this.repository.findByTerminalInterCode(terminalInterCode);
            if (dtoTmp != null && !StringUtils.isEmpty(dtoTmp.getTerminalInterId())) {
                BeanUtils.copyProperties(dtoTmp, dto, getNotNullField(dto));
            }
        } else {
            // A new record gets a random UUID with the hyphens removed, 32 hex characters, as its
            // code.
            dto.setTerminalInterCode(UUID.randomUUID().toString().replace("-", ""));
            if (StringUtils.isEmpty(dto.getTerminalInterStatus())) {
            	//默认待加载
            	dto.setTerminalInterStatus(STATUS_INACTIVE);
            }
        }
        // If an id or code was given but no stored record matched, the DTO is saved exactly as
        // sent.
        return this.repository.save(dto);
	}

	@Override
	public ResTerminalInteractionDTO changeStatus(ResTerminalInteractionDTO dto) {
		if (dto == null) {
			throw new BaseException("参数不能为空");
		} else if (dto.getTerminalInterId() == null) {
			throw new BaseException("设备联动标识不能为空");
		} else {
			ResTerminalInteractionDTO dtoTmp = this.repository.findByTerminalInterId(dto.getTerminalInterId());
			if (dtoTmp != null && !StringUtils.isEmpty(dtoTmp.getTerminalInterId())) {
				// Only the fields sent are changed. Typically that is the status, and the rest
				// come from the stored record.
				BeanUtils.copyProperties(dtoTmp, dto, getNotNullField(dto));
				log.debug("修改流程(" + dto.getTerminalInterName() + ")状态为：" + dto.getTerminalInterStatus());
				return this.repository.save(dto);
			} else {
				throw new BaseException("设备联动标识对应的流程不存在：" + dto.getTerminalInterId());
			}
		}
	}

	@Override
	public List<ResTerminalInteractionDTO> findByProductIdAndMessageSpecId(ResTerminalInteractionDTO dto) {
		List<ResTerminalInteractionDTO> resTerminalInteractionDTOList = new ArrayList<>();
        // Throws before any query when productId is null or empty, or messageSpecId is null.
        validProductIdAndMessageSpecId(dto);
        /**
         * 根据产品的id和设备规格id查找设备联动实例，未指定状态时查找激活状态
         */
        String terminalInterStatus = dto.getTerminalInterStatus();
        // The requested status applies only to the direct lookup. Records from related specs are
        // always filtered to active.
        if (StringUtils.isEmpty(terminalInterStatus)) {
            terminalInterStatus = STATUS_ACTIVE;
        }
        try {
            resTerminalInteractionDTOList.addAll(this.repository.findByProductIdAndMessageSpecIdAndTerminalInterStatus(
                    dto.getProductId(), dto.getMessageSpecId(), terminalInterStatus));
        } catch (Exception e) {
            log.error("根据产品Id和设备规格Id查询设备联动实例失败", e);
        }
        try {
            /**
             * 根据设备规格获得对应的资源规格
             */
            List<BusinessSpecRelation> businessSpecRelationList = businessSpecRelationService
                    .findBusinessSpecRelationsByRelSpecId(dto.getMessageSpecId());
            if (businessSpecRelationList == null || businessSpecRelationList.size() == 0) {
                // With no relations, only the direct matches are returned.
                return resTerminalInteractionDTOList;
            }
            /**
             * 查找关联规格下已激活的设备联动实例
             */
            TerminalMessageSpec terminalMessageSpec = null;
            for (BusinessSpecRelation businessSpecRelation : businessSpecRelationList) {
                // Each relation's specId resolves a TerminalMessageSpec. Its resourceSpecId is
                // used as the productId and its specId as the messageSpecId. Relations without a
                // spec are skipped.
                terminalMessageSpec = terminalMessageSpecService.findBySpecId(businessSpecRelation.getSpecId());
                if (terminalMessageSpec == null) {
                    continue;
                } else {
                    resTerminalInteractionDTOList.addAll(this.repository.findByProductIdAndMessageSpecIdAndTerminalInterStatus(
                            terminalMessageSpec.getResourceSpecId(), terminalMessageSpec.getSpecId(),STATUS_ACTIVE));
                }
            }
        } catch (Exception e) {
            log.error("根据产品Id和设备规格Id查询设备联动实例失败", e);
        }

        return resTerminalInteractionDTOList;
	}

	@Override
	public void cancel(ResTerminalInteractionDTO dto) {
		String terminalInterCode =  dto.getTerminalInterCode();
        Long terminalInterId = dto.getTerminalInterId();
        // With an id, the passed DTO is deleted directly without a lookup. With only a code, the
        // record is first looked up by code. With neither, or when no record matches, nothing is
        // deleted and no exception is thrown.
        if (!StringUtils.isEmpty(terminalInterId)) {
            this.repository.delete(dto);
        } else if (!StringUtils.isEmpty(terminalInterCode)) {
            dto = this.repository.findByTerminalInterCode(terminalInterCode);
            if (dto != null && !StringUtils.isEmpty(dto.getTerminalInterId())) {
                this.repository.delete(dto);
            } else {
                log.info("设备联动编码对应的流程不存在：" + terminalInterCode);
            }
        } else {
            log.info("设备联动编码对应的流程不存在：" + terminalInterCode);
        }
	}
	
	@Override
	public ResTerminalInteractionDTO findByTerminalInterId(QueryTerminalInteractionDTO queryDto) {
		if (queryDto == null) {
            throw new BaseException("参数不能为空");
        }
        if (StringUtils.isEmpty(queryDto.getTerminalInterId())) {
            throw new BaseException("设备联动标识不能为空");
        }
        // Repository exceptions are rethrown as BaseException, with the original message appended.
        try {
            return this.repository.findByTerminalInterId(queryDto.getTerminalInterId());
        } catch (Exception e) {
            throw new BaseException("根据设备联动标识查询设备联动实例失败" + e.getMessage());
        }
    }

	@Override
	public List<ResTerminalInteractionDTO> findForPage(QueryTerminalInteractionDTO queryDto,PageInfo pageInfo) {
		/**
         * 查询实例
         */
        Specification<ResTerminalInteractionDTO> specification = (root, criteriaQuery, criteriaBuilder) -> {
            // All collected predicates are combined with AND. With no filters,
            // criteriaBuilder.and() has no restrictions and every record matches.
            List<Predicate> list = new ArrayList<Predicate>();
            //名称
            if (queryDto != null && !StringUtils.isEmpty(queryDto.getTerminalInterName())) {
                // The name is wrapped in % on both sides, so it matches as a substring anywhere in
                // terminalInterName.
                list.add(criteriaBuilder.like(root.get("terminalInterName"), "%" + queryDto.getTerminalInterName() + "%"));
            }
            //状态
            if (queryDto != null && !StringUtils.isEmpty(queryDto.getTerminalInterStatus())) {
                list.add(criteriaBuilder.equal(root.get("terminalInterStatus"), queryDto.getTerminalInterStatus()));
            }

            // The date filter applies only when both bounds are present, and both bounds are
            // inclusive. A single bound is ignored.
            if (queryDto != null && !StringUtils.isEmpty(queryDto.getStartCreateDate())
                    && !StringUtils.isEmpty(queryDto.getEndCreateDate())) {
                Path<Timestamp> path = root.get("createDate");
                Timestamp startCreateDate =
                        TimestampUtils.dateTimeStringToTimestamp(queryDto.getStartCreateDate());

                Timestamp endCreateDate =
                        TimestampUtils.dateTimeStringToTimestamp(queryDto.getEndCreateDate());

                list.add(criteriaBuilder.greaterThanOrEqualTo(path, startCreateDate));
                list.add(criteriaBuilder.lessThanOrEqualTo(path, endCreateDate));
            }
            Predicate[] p = new Predicate[list.size()];
            return criteriaBuilder.and(list.toArray(p));
        };
        //创建日期降序
        Sort sort = new Sort(Sort.Direction.DESC,"createDate");
        // 按照页号从0开始
        Pageable pageable = PageRequest.of(pageInfo.getPageNumber(), pageInfo.getPageSize(), sort);
        Page<ResTerminalInteractionDTO> resTerminalInteractionPage = this.repository.findAll(specification, pageable);
        // The total across all pages goes into the caller's pageInfo. Only the current page's rows
        // are returned.
        pageInfo.setTotalNumber(resTerminalInteractionPage.getTotalElements());
        return resTerminalInteractionPage.getContent();
	}

	 /**
	  * Returns the names of all readable bean properties whose value is not null, for use as the
	  * ignore list in copyProperties. Empty strings count as non-null, so an incoming ""
	  * overwrites the stored value. The "class" property is always non-null, so it is always
	  * included, which keeps it out of the copy.
	  */
	 private static String[] getNotNullField(Object target) {
	        final BeanWrapper beanWrapper = new BeanWrapperImpl(target);
	        PropertyDescriptor[] propertyDescriptors = beanWrapper.getPropertyDescriptors();
	        Set<String> notNullFieldSet = new HashSet<>();
	        if (propertyDescriptors.length > 0) {
	            for (PropertyDescriptor p : propertyDescriptors) {
	                String name = p.getName();
	                Object value = beanWrapper.getPropertyValue(name);
	                if (!Objects.isNull(value)) {
	                    notNullFieldSet.add(name);
	                }
	            }
	        }
	        String[] notNullField = new String[notNullFieldSet.size()];
	        return notNullFieldSet.toArray(notNullField);
	    }
	 
	 
	 private void validProductIdAndMessageSpecId(ResTerminalInteractionDTO resTerminalInteractionDto) {
	        // productId fails when null or an empty String. messageSpecId is checked only for
	        // null.
	        if ((resTerminalInteractionDto == null) || (StringUtils.isEmpty(resTerminalInteractionDto.getProductId()))) {
	            throw new BaseException("产品Id不能为空");
	        }
	        if (resTerminalInteractionDto.getMessageSpecId() == null) {
	            throw new BaseException("消息规格Id不能为空");
	        }
	    }
}
